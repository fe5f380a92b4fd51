package app.net.client;

import android.content.Context;

import app.car.CarStatus;
import app.car.CommunicationService;
import app.net.logging.LoggingInterceptor;
import app.util.ErrorMapper;

import cz.garbevio.communication.rest.portal.TokenAuthenticator;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.b0;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.u;
import okhttp3.x;
import okhttp3.z;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceFactory {
	private CarStatus config;

	public ServiceFactory(CarStatus config) {
		this.config = config;
	}

	private String getBaseUrl() {
		return config.getBaseUrl();
	}

	/**
	 * Creates service from the provided interface.
	 * 
	 * @param serviceClass
	 *            interface to build.
	 * @return new service for the provided interface.
	 */
	protected <T> T createService(Class<T> serviceClass, final CommunicationService service) {
		HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new TimberLogger());
		interceptor.e(HttpLoggingInterceptor.Level.BODY);
		LoggingInterceptor crashlyticsInterceptor = new LoggingInterceptor();

		RxJavaCallAdapterFactory rxAdapter = RxJavaCallAdapterFactory.create();

		x okHttpClient = createHttpClient(service.getAppContext());

		x.b_2 okhttpBuilder = okHttpClient.t();

		// Add authenticator, that handles 401 errors
		okhttpBuilder.b(new TokenAuthenticator(service));

		// Add Auth token from Authenticator
		// Add language information to the header
		okhttpBuilder.a(new u() {
			@Override
			public b0 a(u.a_2 chain) throws IOException {
				z request = chain.request();
				z.a_2 builder = request.h();
				builder.f(request.g(), request.a());

				String accessToken = null;

				try {
					accessToken = service.getAuthManager().getAccessToken().getValue();
				}
				catch (Exception e) {
					j.a.a_2.d(e, "Failed to read access token");
					ErrorMapper.handleThrowable(e);
				}

				if (accessToken != null) {
					TokenAuthenticator.addAuthHeader(builder, accessToken);
				}

				builder.a("User-Language", Locale.getDefault().getLanguage());

				z compressedRequest = builder.b();
				b0 response = chain.c(compressedRequest);

				return response;
			}
		});

		okhttpBuilder.a(interceptor);
		okhttpBuilder.a(crashlyticsInterceptor);
		// Set 30 second timeouts on http calls.
		okhttpBuilder.f(30, TimeUnit.SECONDS);
		okhttpBuilder.h(30, TimeUnit.SECONDS);
		okhttpBuilder.j(30, TimeUnit.SECONDS);
		okHttpClient = okhttpBuilder.c();

		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(getBaseUrl())
				.client(okHttpClient)
		    	.addConverterFactory(GsonConverterFactory.create())
				.addCallAdapterFactory(rxAdapter)
				.build();

		return retrofit.create(serviceClass);
	}

	/**
	 * Creates service from the provided interface without any authentication headers
	 * and without {@link TokenAuthenticator}.
	 *
	 * @param serviceClass
	 *            interface to build.
	 * @return new service for the provided interface.
	 */
	protected <T> T createServiceWithoutAuth(Class<T> serviceClass, Context context) {
		HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new TimberLogger());
		interceptor.e(HttpLoggingInterceptor.Level.BODY);
		LoggingInterceptor crashlyticsInterceptor = new LoggingInterceptor();

		RxJavaCallAdapterFactory rxAdapter = RxJavaCallAdapterFactory.create();

		x okHttpClient = createHttpClient(context);

		x.b_2 okhttpBuilder = okHttpClient.t();

		// Pass requests through unchanged, without the auth token
		okhttpBuilder.a(new u() {
			@Override
			public b0 a(u.a_2 chain) throws IOException {
				z request = chain.request();
				z compressedRequest = request;
				b0 response = chain.c(compressedRequest);
				return response;
			}
		});

		okhttpBuilder.a(interceptor);
		okhttpBuilder.a(crashlyticsInterceptor);
		// Set 30 second timeouts on http calls.
		okhttpBuilder.f(30, TimeUnit.SECONDS);
		okhttpBuilder.h(30, TimeUnit.SECONDS);
		okhttpBuilder.j(30, TimeUnit.SECONDS);
		okHttpClient = okhttpBuilder.c();

		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(getBaseUrl())
				.client(okHttpClient)
				.addConverterFactory(GsonConverterFactory.create())
				.addCallAdapterFactory(rxAdapter)
				.build();

		return retrofit.create(serviceClass);
	}
	/**
	 * Creates new {@link x} object.
	 *
	 * @return new {@link x} object.
	 */
	public x createHttpClient(Context context) {
		try {
			KeyStore keyStore = null;

			if (!config.isEnabledFlag()) {
				// Load CAs from an InputStream
				CertificateFactory cf = CertificateFactory.getInstance("X.509");
				InputStream caInput = context.getAssets().open("certificate_authority.crt");
				Certificate ca;
				try {
					ca = cf.generateCertificate(caInput);
				}
				finally {
					caInput.close();
				}

				// Create a KeyStore containing our trusted CAs
				String keyStoreType = KeyStore.getDefaultType();
				keyStore = KeyStore.getInstance(keyStoreType);
				keyStore.load(null, null);
				keyStore.setCertificateEntry("ca", ca);
			}

			// Create a TrustManager that trusts the CAs in our KeyStore
			String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
			tmf.init(keyStore);
			TrustManager[] trustManagers = tmf.getTrustManagers();
			X509TrustManager trustManager = (X509TrustManager)trustManagers[0];

			// Create an SSLContext that uses the TrustManager
			SSLContext sslContext = SSLContext.getInstance("SSL");
			sslContext.init(null, trustManagers, new java.security.SecureRandom());

			SSLSocketFactory sf = sslContext.getSocketFactory();

			x.b_2 builder = new x.b_2();
			builder.i(sf, trustManager);
			if (keyStore != null) {
				// Certificates issued by the bundled authority are not bound to a host name
				builder.g(new HostnameVerifier() {
					/**
					 * Accepts any host name.
					 */
					@Override
					public boolean verify(String s, SSLSession sslSession) {
						return true;
					}
				});
			}

			return builder.c();

		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
