/*
 * Captures audio from an AudioRecord and copies raw chunks into a DataOutputStream. The init block
 * sizes the buffer, builds the recorder and prepares a Runnable that starts recording and writes
 * each successful read to output while recording stays true. The recordingThread, output and file
 * fields are set from outside, and output must be assigned before the loop runs.
 */
package app.permission

import android.media.AudioRecord
import java.io.DataOutputStream
import java.io.File

class AudioRecorder {
   val recorder: AudioRecord
   var recordingThread: Thread? = null
   var recording = false
   val recordLoop: Runnable
   var output: DataOutputStream? = null
   lateinit var file: File
   val bufferSize: Int
   var startedAt: Long = 0L

   init {
      // The recorder gets the same rate, channel and format arguments with twice this minimum
      // size, while each read below asks for at most bufferSize bytes.
      this.bufferSize = AudioRecord.getMinBufferSize(8000, 16, 2)
      this.recorder = AudioRecord(1, 8000, 16, 2, this.bufferSize * 2)

      this.recordLoop = object : Runnable {
         public override fun run() {
            try {
               android.os.Process.setThreadPriority(-19)
               val buffer = ByteArray(this@AudioRecorder.bufferSize)
               this@AudioRecorder.recorder.startRecording()

               while(this@AudioRecorder.recording) {
                  val read = this@AudioRecorder.recorder.read(buffer, 0, this@AudioRecorder.bufferSize)
                  // -3 / -2: invalid operation or bad value, try again; 0 / -1: stop reading
                  when (read) {
                     -3, -2 -> {
                     }
                     // Returning leaves run() entirely, so a 0 or -1 read ends the loop even if
                     // recording is still true.
                     0, -1 -> return
                     else -> this@AudioRecorder.output!!.write(buffer, 0, read)
                  }
               }
            } catch (e: Exception) {
               // Any exception, including a null output hitting the !! assertion, is printed and
               // ends the loop.
               e.printStackTrace()
            }

         }
      }
   }

   /**
    * The lateinit file must be assigned first, or reading it throws
    * UninitializedPropertyAccessException.
    */
   public fun deleteFile() {
      if (file.exists()) {
         file.delete()
      }

   }
}
