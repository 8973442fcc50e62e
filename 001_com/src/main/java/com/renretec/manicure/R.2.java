package com.renretec.manicure;

public final class R {
}
