// Stands in for the Flutter embedding's method call: its field method is the method's name.
package io.flutter.plugin.common;

/**
 * Carries no arguments, unlike Flutter's MethodCall, which also holds them.
 */
public final class MethodCall {
  public final String method;

  public MethodCall(String method) {
    this.method = method;
  }
}
