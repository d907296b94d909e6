/*
 * Posted by RouteNavigationTask after it shows a route. It scrolls the activity's scroll view to
 * its end and skips when that view is null.
 */
package com.britezo.view;

  final class ScrollToEndTask
    implements Runnable
  {
    final RouteNavigationTask owner;

    ScrollToEndTask(RouteNavigationTask owner)
    {
      this.owner = owner;
    }

    public final void run()
    {
      if (this.owner.activity.voiceSearchScrollview != null)
        this.owner.activity.voiceSearchScrollview.fullScroll(130);
    }
  }
