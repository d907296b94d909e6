package com.britezo.common;

/**
 * 广告提供商
 */
public interface AdProvider {

}
