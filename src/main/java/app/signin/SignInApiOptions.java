/*
 * Empty options type that meets the Google Play services ApiOptions interface.
 */
package app.signin;

public final class SignInApiOptions implements com.google.android.gms.common.api.Api.ApiOptions {


}
