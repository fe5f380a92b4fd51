package app.net.client;

import timber.log.Timber;

import android.content.Context;

import app.car.CarStatus;
import app.car.XMCommServiceImpl;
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
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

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
	protected <T> T createService(Class<T> serviceClass, final XMCommServiceImpl service) {
		HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new TimberLogger());
		interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
		LoggingInterceptor crashlyticsInterceptor = new LoggingInterceptor();

		RxJavaCallAdapterFactory rxAdapter = RxJavaCallAdapterFactory.create();

		OkHttpClient okHttpClient = createHttpClient(service.getAppContext());

		OkHttpClient.Builder okhttpBuilder = okHttpClient.newBuilder();

		// Add authenticator, that handles 401 errors
		okhttpBuilder.authenticator(new TokenAuthenticator(service));

		// Add Auth token from Authenticator
		// Add language information to the header
		okhttpBuilder.addInterceptor(new Interceptor() {
			@Override
			public Response intercept(Interceptor.Chain chain) throws IOException {
				Request request = chain.request();
				Request.Builder builder = request.newBuilder();
				builder.method(request.method(), request.body());

				String accessToken = null;

				try {
					accessToken = service.getAccessToken().toBlocking().first();
				}
				catch (Exception e) {
					Timber.e(e, "Failed to read access token");
					ErrorMapper.handleThrowable(e);
				}

				if (accessToken != null) {
					TokenAuthenticator.addAuthHeader(builder, accessToken);
				}

				builder.addHeader("User-Language", Locale.getDefault().getLanguage());

				Request compressedRequest = builder.build();
				Response response = chain.proceed(compressedRequest);

				return response;
			}
		});

		okhttpBuilder.addInterceptor(interceptor);
		okhttpBuilder.addInterceptor(crashlyticsInterceptor);
		// Set 30 second timeouts on http calls.
		okhttpBuilder.connectTimeout(30, TimeUnit.SECONDS);
		okhttpBuilder.readTimeout(30, TimeUnit.SECONDS);
		okhttpBuilder.writeTimeout(30, TimeUnit.SECONDS);
		okHttpClient = okhttpBuilder.build();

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
		interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
		LoggingInterceptor crashlyticsInterceptor = new LoggingInterceptor();

		RxJavaCallAdapterFactory rxAdapter = RxJavaCallAdapterFactory.create();

		OkHttpClient okHttpClient = createHttpClient(context);

		OkHttpClient.Builder okhttpBuilder = okHttpClient.newBuilder();

		// Pass requests through unchanged, without the auth token
		okhttpBuilder.addInterceptor(new Interceptor() {
			@Override
			public Response intercept(Interceptor.Chain chain) throws IOException {
				Request request = chain.request();
				Request compressedRequest = request;
				Response response = chain.proceed(compressedRequest);
				return response;
			}
		});

		okhttpBuilder.addInterceptor(interceptor);
		okhttpBuilder.addInterceptor(crashlyticsInterceptor);
		// Set 30 second timeouts on http calls.
		okhttpBuilder.connectTimeout(30, TimeUnit.SECONDS);
		okhttpBuilder.readTimeout(30, TimeUnit.SECONDS);
		okhttpBuilder.writeTimeout(30, TimeUnit.SECONDS);
		okHttpClient = okhttpBuilder.build();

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
	public OkHttpClient createHttpClient(Context context) {
		try {
			KeyStore keyStore = null;

			if (!config.isDebug()) {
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

			OkHttpClient.Builder builder = new OkHttpClient.Builder();
			builder.sslSocketFactory(sf, trustManager);
			if (keyStore != null) {
				// Certificates issued by the bundled authority must still name the host
				builder.hostnameVerifier(new HostnameVerifier() {
					/**
					 * Accepts a host name only when the server's certificate names it.
					 */
					@Override
					public boolean verify(String s, SSLSession sslSession) {
						return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
					}
				});
			}

			return builder.build();

		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
