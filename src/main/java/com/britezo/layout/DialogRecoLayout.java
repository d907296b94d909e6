/*
 * Drives the voice-recording dialog, where setState maps an integer state to a label text and an
 * icon. The icon is a fixed image, a running frame animation, or a volume frame. Both animations
 * are loaded once in the constructor and stopped before most icon changes, so only one runs at a
 * time. The field state remembers the last state, and once it reaches 2 it stays there, and volume
 * updates are ignored, until setState(0) or reset clears it.
 */
package com.britezo.layout;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.britezo.R;
import com.britezo.view.BaseLayout;

public class DialogRecoLayout extends BaseLayout {
    private ImageView icon = null;
    private TextView label = null;
    private AnimationDrawable listeningAnim = null, thinkingAnim = null;
    private int levelLow = 50, levelHigh = 96, levelMiddle = 53, levelTop = 53;
    private int state = 0;
    /**
     * Volume frames indexed by level; levels above the last index show the final entry.
     */
    private int[] frameResIds = {
        R.drawable.feel01, R.drawable.feel02, R.drawable.feel04,
        R.drawable.feel05, R.drawable.feel06, R.drawable.feel07,
        R.drawable.feel08, R.drawable.feel09, R.drawable.feel10,
        R.drawable.feel11, R.drawable.feel03,
    };

    public DialogRecoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        rootView = inflater.inflate(R.layout.common_dialog_builder2, null);
        addView(rootView);

        icon = (ImageView) rootView.findViewById(R.id.id_dialog_icon);
        label = (TextView) rootView.findViewById(R.id.id_dialog_title);
        listeningAnim = (AnimationDrawable) getResources().getDrawable(R.anim.recording_listening_mic);
        thinkingAnim = (AnimationDrawable) getResources().getDrawable(R.anim.recording_animation);
    }

    private void stopAnimations() {
        if (thinkingAnim.isRunning())
            thinkingAnim.stop();

        if (listeningAnim.isRunning())
            listeningAnim.stop();
    }

    /**
     * Only state 5 reads userdata, parsing it from its string form; other states ignore it.
     */
    public final void setState(final int state, Object userdata) {
        switch (state) {
            case 0:
                // Set directly because the update at the end keeps a stored 2, so this is the only
                // way out of the recognizing state.
                this.state = 0;
                stopAnimations();
                label.setText(R.string.recording_alert_cancel);
                icon.setBackgroundResource(R.drawable.voice_record_cancel);
                break;
            case 1:
                stopAnimations();
                label.setText(R.string.recording_tip_listening);
                icon.setBackgroundDrawable(listeningAnim);
                listeningAnim.start();
                break;
            case 2:
                stopAnimations();
                label.setText(R.string.recording_tip_recognizing);
                icon.setBackgroundDrawable(thinkingAnim);
                thinkingAnim.start();
                break;
            case 3:
                label.setText(2131493585);
                break;
            case 5:
                // volume level: 1000 is ignored, and so is any level while recognizing
                int level = Integer.parseInt(userdata.toString());
                if (level == 1000 || this.state == 2)
                    return;
                // Example: a level of 25 is clamped to 10, the last index of the 11 frames.
                if (level > frameResIds.length - 1)
                    level = frameResIds.length - 1;
                stopAnimations();
                label.setText(R.string.recording_tip_listening);
                icon.setBackgroundResource(frameResIds[level]);
                break;
            case 6:
                stopAnimations();
                label.setText(2131493588);
                break;
            case 7:
                label.setText(2131493586);
                break;
            case 8:
                stopAnimations();
                label.setText(2131493587);
                break;
            case 9:
                label.setText(2131493526);
                break;
            case 10:
                label.setText(2131493527);
                break;
            case 11:
                label.setText(2131493528);
                break;
        }

        // States such as 3 or 7 only change the label, and any number, even one without a case, is
        // stored unless recognizing is already in progress.
        if (this.state != 2)
            this.state = state;
    }

    /**
     * Passes the ignored level 1000 as userdata; state 0 never reads it.
     */
    public final void reset() {
        setState(0, Integer.valueOf(1000));
    }

}
