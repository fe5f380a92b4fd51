package app.net.client;

import j.a.a_2;

import okhttp3.logging.HttpLoggingInterceptor;

public class TimberLogger implements HttpLoggingInterceptor.a_2 {
  @Override
  public void a(String message) {
    a_2.a(message);
  }
}
