package handler

import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

//主线程的协程调度和时间延迟调度
@OptIn(InternalCoroutinesApi::class)
internal abstract class HandlerDispatchBase : MainCoroutineDispatcher(), Delay {
	
}
