package com.britezo.view;

// 标签接口
public interface SettingsMarkerA {}
