package com.britezo.common;

/**
 * 空广告提供商
 */
public final class NullAdProvider implements AdProvider {

}
