/*
 * Shows a route from a JSON reply. It records the reply's command in the activity's command_type,
 * then reads asr_txt, origin, destination and traffic_type. It goes on only when the text and
 * destination are non-empty and the activity has a route navigation view. In that case it hides
 * the chat list, shows the scroll view and flags route navigation. It then shows the route, posts
 * a scroll to the end, schedules the traffic-type selection after the activity's delay and speaks
 * the reply. Exceptions go to analytics.
 */
package com.britezo.view;

import com.britezo.VoiceApplication;

import org.json.JSONObject;

  final class RouteNavigationTask
    implements Runnable
  {
    final VoiceSearchActivity activity;
    private final String json;

    RouteNavigationTask(VoiceSearchActivity activity, String json)
    {
      this.activity = activity;
      this.json = json;
    }

    public final void run()
    {
      try
      {
        String asrText = "";
        String origin = "";
        String destination = "";
        String trafficType = "";
        JSONObject jsonObject = new JSONObject(this.json);
        // command_type is updated before any check, so even a reply that shows nothing changes it.
        // A missing "command" throws into the catch block.
        this.activity.command_type = jsonObject.getString("command");
        if (!jsonObject.isNull("asr_txt"))
          asrText = jsonObject.getString("asr_txt");
        if (!jsonObject.isNull("origin"))
          origin = jsonObject.getString("origin");
        if (!jsonObject.isNull("destination"))
          destination = jsonObject.getString("destination");
        if (!jsonObject.isNull("traffic_type"))
          trafficType = jsonObject.getString("traffic_type");
        if ((com.britezo.util.StringUtils.isNotEmpty(asrText)) && (com.britezo.util.StringUtils.isNotEmpty(destination)))
        {
          String replyText;
          // A reply without traffic_type speaks a different resource string from one that names a
          // type.
          if (!com.britezo.util.StringUtils.isNotEmpty(trafficType))
            replyText = this.activity.getString(2131493064);
          else
            replyText = this.activity.getString(2131492948);
          if (this.activity.routeNavigation != null)
          {
            this.activity.setChatListViewGone();
            if (this.activity.voiceSearchScrollview != null)
              this.activity.voiceSearchScrollview.setVisibility(0);
            this.activity.isRouteNavigation = true;
            this.activity.routeNavigation.showRoute(asrText, replyText, origin, destination, trafficType);
            this.activity.mHandler.post(new ScrollToEndTask(this));
            // The delay is stored on the activity before postDelayed reads it back, so the
            // selection runs 2000 ms after this point.
            this.activity.delay = 2000L;
            this.activity.mHandler.postDelayed(new RouteDelayedTask(this, trafficType), this.activity.delay);
            this.activity.textVoice(replyText);
          }
        }
      }
      catch (Exception exception)
      {
        com.britezo.common.AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", com.britezo.util.CommonUtil.stackTraceToString(exception));
      }
    }
  }
