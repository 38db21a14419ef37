/*
 * Removes a preview entry from the shared player list on the main thread. It then either rebuilds
 * the pager at a nearby index or leaves the player once the list is empty. The outer suspend
 * invoke switches to Dispatchers.Main and runs the inner class synchronously there.
 */
package com.obdator.libpreview.player

import com.obdator.libpreview.PreviewEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DeleteVideoCoroutine(private val entity: PreviewEntity,
                                    private val activity: VideoPlayActivity) {
    suspend operator fun invoke(){
        withContext(Dispatchers.Main){
            DeleteVideoRemoveCoroutine(
                entity,
                activity
            )()
        }
    }

    private class DeleteVideoRemoveCoroutine(private val entity: PreviewEntity,
                                             private val activity: VideoPlayActivity){
        operator fun invoke() {
            VideoPlayActivity.previewList?.remove(entity)
            // A null list counts as size 0, so it also leads to leaving the player.
            if (VideoPlayActivity.previewList?.size?:0 >0){
                // Stepping back keeps the index in range after the removal. For example, deleting
                // the last of three items at index 2 leaves index 1, while index 0 stays 0.
                if (activity.currentIndex>0){
                    activity.currentIndex-=1
                }
                activity.intent.putExtra("position",activity.currentIndex)
                activity.setupPager()
            }else{
                activity.onBackPressed()
            }
        }

    }

}
