/*
 * Builds a Handler on a given Looper that posts asynchronous messages, and holds a coroutine
 * dispatcher over such a handler for the main looper. On API 28 and above it calls
 * Handler.createAsync through reflection. Below that it tries the three-argument constructor with
 * async set to true. If that constructor is missing, it falls back to a plain Handler.
 */
package handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.annotation.VisibleForTesting
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainHandlerProvider {
	/**
	 * Becomes null instead of failing class initialization if building the handler or its
	 * dispatcher throws.
	 */
	private val mainDispatcher: HandlerDispatcher? = try {
		getHomeHandler(Looper.getMainLooper()).asCoroutineDispatcher()
	} catch (e: Throwable) {
		null
	}
	
	@Volatile
	private var choreographer: Choreographer? = null
	
	@JvmStatic
	@VisibleForTesting
	fun getHomeHandler(looper: Looper): Handler {
		return if (Build.VERSION.SDK_INT >= 28) { //API 28 起可直接用 Handler.createAsync(Looper)
			Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
					.invoke(null, looper) as Handler
		} else {
			val clazz = Handler::class.java
			try { //先反射尝试
				val constructor = clazz.getDeclaredConstructor(
						Looper::class.java,
						Handler.Callback::class.java,
						Boolean::class.javaPrimitiveType
				)
				return constructor.newInstance(looper, null, true)
			} catch (fail: NoSuchMethodException) { //官方接口
				return Handler(looper)
			}
		}
	}
}
