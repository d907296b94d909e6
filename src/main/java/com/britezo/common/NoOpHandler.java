package com.britezo.common;

/**
 * The "waps" ad provider. The ad network itself is not here, so it shows no ads.
 */
public final class NoOpHandler implements AdProvider {
}
