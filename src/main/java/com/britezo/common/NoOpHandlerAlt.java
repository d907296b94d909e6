package com.britezo.common;

/**
 * The "youmi" ad provider. The ad network itself is not here, so it shows no ads.
 */
public final class NoOpHandlerAlt implements AdProvider {
}
