package com.britezo.view;

/**
 * 录音相关接口.
 */
public interface MikeStateMarker
{
}
