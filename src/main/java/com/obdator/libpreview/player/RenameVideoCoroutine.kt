/*
 * Sets a new title on a preview entry and rebuilds the player's pager at the current index. The
 * outer suspend invoke hops to Dispatchers.Main so that the inner class touches the activity only
 * on the main thread.
 */
package com.obdator.libpreview.player

import com.obdator.libpreview.PreviewEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RenameVideoCoroutine(private val entity: PreviewEntity,
                                    private val name: String,
                                    private val activity: VideoPlayActivity) {
    suspend operator fun invoke(){
        withContext(Dispatchers.Main){
            RenameVideoRestartCoroutine(
                entity, name, activity
            )()
        }
    }

    private class RenameVideoRestartCoroutine(private val entity: PreviewEntity,
                                              private val name: String,
                                              private val activity: VideoPlayActivity
    ){
        operator fun invoke() {
            // The entity is changed in place rather than replaced, so any holder of this same
            // object sees the new title.
            entity.title = name
            activity.intent.putExtra("position",activity.currentIndex)
            activity.setupPager()
        }

    }

}
