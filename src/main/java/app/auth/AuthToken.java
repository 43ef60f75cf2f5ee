/*
 * Value holder for a token string: two AuthTokens are equal exactly when their tokens are equal,
 * null included, and hashCode and toString follow the token.
 */
package app.auth;

import com.google.android.gms.common.internal.Objects;

public class AuthToken
{
    private String token;
    
    public AuthToken(final String token) {
        this.token = token;
    }
    
    @Override
    public boolean equals(final Object o) {
        // A null argument fails instanceof, so it returns false.
        if (!(o instanceof AuthToken)) {
            return false;
        }
        final AuthToken authToken = (AuthToken)o;
        return Objects.equal(this.token, authToken.token);
    }
    
    @Override
    public int hashCode() {
        return Objects.hashCode(this.token);
    }
    
    @Override
    public String toString() {
        return Objects.toStringHelper(this).add("token", this.token).toString();
    }
}
