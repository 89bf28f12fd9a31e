package com.main.ads.base;

/**
 * Declares no methods; callers get it from getAdIcon or getAdCoverImage and hand it back to
 * downloadAndDisplayImage.
 */
public interface ImageBase {
}
