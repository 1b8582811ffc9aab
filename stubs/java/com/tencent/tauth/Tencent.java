// Stand-in for Tencent's sign-in entry (the service can't be had here): the code only declares a field
// of this type.
package com.tencent.tauth;

public class Tencent {
}
