/*
 * Closes the education panel and submits its two texts through sendEduation. Nothing happens
 * unless the panel exists and is visible. The texts are read first; then the panel and scroll view
 * are hidden (8 is View.GONE), the chat list is restored and isEducation is cleared before any
 * submission.
 */
package com.britezo.view;

import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.util.CommonUtil;
import com.britezo.util.StringUtils;

final class EducationCloseRunnable implements Runnable
{
    final VoiceSearchActivity activity;

    EducationCloseRunnable(VoiceSearchActivity voicesearchactivity)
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
                // Read before the panel is hidden and reset, so the submission uses what the panel
                // held when closing began.
                String s1 = activity.educationLayout.getSecondText();
                String s = activity.educationLayout.getFirstText();
                activity.educationLayout.setVisibility(8);
                if (activity.voiceSearchScrollview != null)
                {
                    activity.voiceSearchScrollview.setVisibility(8);
                }
                activity.setChatListViewVisibility();
                activity.isEducation = false;
                // Submits only when hasText accepts both texts; otherwise the panel still
                // closes.
                if (StringUtils.hasText(s) && StringUtils.hasText(s1))
                {
                    activity.sendEduation(s, s1);
                }
                // Reset comes after sendEduation, so it runs whether or not anything was
                // submitted.
                activity.educationLayout.reset();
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
