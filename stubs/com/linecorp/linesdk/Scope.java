package com.linecorp.linesdk;

import java.io.Serializable;

/** Stand-in for the LINE SDK, which no registry serves: LINE sign-in is an outside sign-in service that is not rebuilt here. A permission that a LINE login asks for. */
public final class Scope implements Serializable {
    public static final Scope PROFILE = new Scope("profile");
    public static final Scope OPENID_CONNECT = new Scope("openid");

    private final String code;

    private Scope(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
