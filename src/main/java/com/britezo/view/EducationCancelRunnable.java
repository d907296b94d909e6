/*
 * Cancels the education panel. When the panel exists and is visible (0 is View.VISIBLE), it resets
 * the panel, hides the scroll view, restores the chat list, speaks a local notice from a string
 * resource and clears isEducation. Any exception goes to analytics with its stack trace.
 */
package com.britezo.view;

import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.util.CommonUtil;

final class EducationCancelRunnable implements Runnable
{
    final VoiceSearchActivity activity;

    EducationCancelRunnable(VoiceSearchActivity voicesearchactivity)
    {
        activity = voicesearchactivity;
    }

    @Override
    public final void run()
    {
        try
        {
            if (activity.educationLayout != null && activity.educationLayout.getVisibility() == 0)
            {
                activity.educationLayout.reset();
                if (activity.voiceSearchScrollview != null)
                {
                    activity.voiceSearchScrollview.setVisibility(8);
                }
                activity.setChatListViewVisibility();
                String s = activity.getString(0x7f0c0354);
                activity.addChatItemVoiceNotify("local", s);
                // Cleared last, so an exception in an earlier step leaves the activity in
                // education mode.
                activity.isEducation = false;
                return;
            }
        }
        catch (Exception exception)
        {
            AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil.stackTraceToString(exception));
            return;
        }
    }
}
