package cn.gundam.sdk.shell.exception;

/** Stand-in for the UC game SDK's error when it is called before set-up. */
public class AliNotInitException extends Exception {
}
