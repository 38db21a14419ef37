/*
 * Lifecycle observer that passes each new value straight to callback; every type value, the listed
 * 0 to 8 and any other, runs the same call.
 */
package app.transfer.listener

import androidx.lifecycle.Observer

class SwitchedObserver (val callback: (Any?) -> Unit, val type :Int):Observer<Any?>{
    override fun onChanged(value: Any?) {
      when(type){
          0->{
              callback.invoke(value)
          }
          1->{
              callback.invoke(value)
          }
          2->{
              callback.invoke(value)
          }
          3->{
              callback.invoke(value)
          }
          4->{
              callback.invoke(value)
          }
          5->{
              callback.invoke(value)
          }
          6->{
              callback.invoke(value)
          }
          7->{
              callback.invoke(value)
          }
          8->{
              callback.invoke(value)
          }
          else->{
              callback.invoke(value)
          }
      }
    }
}
