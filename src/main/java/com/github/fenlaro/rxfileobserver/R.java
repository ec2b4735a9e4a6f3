package com.github.fenlaro.rxfileobserver;

public final class R {
  private R() { }
}
