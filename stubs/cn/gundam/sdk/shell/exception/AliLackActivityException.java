package cn.gundam.sdk.shell.exception;

/** Stand-in for the UC game SDK's error when it is called without an activity. */
public class AliLackActivityException extends Exception {
}
