/*
 * Posted by SendEducationThread's handler one second after an ok reply, it calls
 * addCongratulationView(false) on the owning activity.
 */
package com.britezo.view;

final class AddCongratulationRunnable implements Runnable
{
    final SendEducationThread parent;

    AddCongratulationRunnable(SendEducationThread educationthread)
    {
        parent = educationthread;
    }

    @Override
    public final void run()
    {
        parent.activity.addCongratulationView(false);
    }
}
