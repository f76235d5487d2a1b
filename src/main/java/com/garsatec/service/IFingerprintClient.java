package com.garsatec.service;

import android.os.IInterface;

/**
 * Binder of a fingerprint service client; the service takes it with each call to tell its
 * clients apart.
 */
public interface IFingerprintClient extends IInterface {
}
