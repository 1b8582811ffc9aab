// Stand-in for Tencent's user-info request (the service can't be had here): the code only declares a
// field of this type.
package com.tencent.connect;

public class UserInfo {
}
