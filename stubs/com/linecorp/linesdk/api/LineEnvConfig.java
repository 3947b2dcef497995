package com.linecorp.linesdk.api;

/** Stand-in for the LINE SDK, which no registry serves: LINE sign-in is an outside sign-in service that is not rebuilt here. The LINE servers the SDK talks to; an app may subclass it to name others. */
public class LineEnvConfig {
}
