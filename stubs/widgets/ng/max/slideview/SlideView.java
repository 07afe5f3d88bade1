/*
 * Stand-in for the ng.max.slideview slide-to-confirm widget, which no registry reachable here
 * serves. A SeekBar is slid from start to end; reaching the end tells the listener and springs
 * back, as the library's control does.
 */
package ng.max.slideview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

public class SlideView extends RelativeLayout {

    public interface OnSlideCompleteListener {
        void onSlideComplete(SlideView slideView);
    }

    private OnSlideCompleteListener listener;

    public SlideView(Context context) {
        this(context, null);
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final SeekBar slider = new SeekBar(context);
        slider.setMax(100);
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress == seekBar.getMax()) {
                    seekBar.setProgress(0);
                    if (listener != null) {
                        listener.onSlideComplete(SlideView.this);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekBar.getProgress() < seekBar.getMax()) {
                    seekBar.setProgress(0);
                }
            }
        });
        addView(slider, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnSlideCompleteListener(OnSlideCompleteListener listener) {
        this.listener = listener;
    }
}
