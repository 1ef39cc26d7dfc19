// Stand-in for the HTTP request library's string listener: told the body, or the error.
package c.e.f;

import c.e.d.a;

public interface j_2 {
    void a(String body);

    void a(a error);
}
