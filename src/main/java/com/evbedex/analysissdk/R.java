package com.evbedex.analysissdk;

public final class R {

}
