/*
 * Posted by RouteNavigationTask with a delay, so the route view is already shown when it selects
 * the traffic type. That type may be an empty string.
 */
package com.britezo.view;

  final class RouteDelayedTask
    implements Runnable
  {
    final RouteNavigationTask owner;
    private final String trafficType;

    RouteDelayedTask(RouteNavigationTask owner, String trafficType)
    {
      this.owner = owner;
      this.trafficType = trafficType;
    }

    public final void run()
    {
      this.owner.activity.routeNavigation.selectRouteType(this.trafficType);
    }
  }
