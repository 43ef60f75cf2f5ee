package app.auth;

import com.google.android.gms.common.internal.n_2;

public class AuthToken
{
    private String token;
    
    public AuthToken(final String token) {
        this.token = token;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof AuthToken)) {
            return false;
        }
        final AuthToken authToken = (AuthToken)o;
        return n_2.b(this.token, authToken.token);
    }
    
    @Override
    public int hashCode() {
        return n_2.c(new Object[] { this.token });
    }
    
    @Override
    public String toString() {
        return n_2.d(this).a("token", (Object)this.token).toString();
    }
}
