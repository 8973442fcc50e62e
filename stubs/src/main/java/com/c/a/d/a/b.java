// Stand-in for the Youzan web SDK's bridge request under its shortened name com.c.a.d.a.b.
package com.c.a.d.a;

public class b {
}
