/*
 * Animation listener that marks the total-progress view finished when the animation ends. It
 * clears the root view's tag, shows the success text and the green bar, and prints the elapsed
 * cost, which it treats as milliseconds.
 */
package app.transfer.listener

import android.animation.Animator
import android.content.Context
import androidx.core.content.ContextCompat
import com.obdator.share.R
import com.obdator.share.databinding.LayoutConnectedTransferTotalProgressBinding
import com.obdator.share.ui.fragment.TransferConnectedFragment
import java.math.BigDecimal

class ProgressAnimatorListener(
    private val binding: LayoutConnectedTransferTotalProgressBinding,
    private val fragment: TransferConnectedFragment,
    private val context: Context,
    private val cost: Long
) : Animator.AnimatorListener {
    override fun onAnimationStart(p0: Animator) {

    }

    override fun onAnimationEnd(p0: Animator) {
        binding.rootView.tag = false
        binding.uploadedText.text = fragment.resources.getString(R.string.succeed)
        binding.progressBar.progressDrawable =
            ContextCompat.getDrawable(context, R.drawable.transfer_progress_green_bar)
        // divide with rounding mode 5 (ROUND_HALF_DOWN) keeps the scale of cost, which is 0, so
        // millis is a whole number of seconds: 45,500 gives 45 and 45,600 gives 46.
        val millis = BigDecimal.valueOf(cost).divide(BigDecimal(1000), 5).toFloat()
        if (millis < 60) {
            if (millis < 0) {
                binding.totalText.text = "0"
            } else {
                binding.totalText.text = millis.toInt().toString()
            }
            binding.speedText.text = fragment.resources.getString(R.string.second)
        } else {
            // Example: 90,000 gives 1.5 minutes; 59,600 rounds up to 60 seconds above, so it lands
            // here and shows 1.0.
            val minutes =
                BigDecimal.valueOf(cost).divide(BigDecimal(60 * 1000), 1, 5).toFloat()
            binding.totalText.text = minutes.toString()
            binding.speedText.text = fragment.resources.getString(R.string.unit_minute)
        }
    }

    override fun onAnimationCancel(p0: Animator) {

    }

    override fun onAnimationRepeat(p0: Animator) {
    }

}
