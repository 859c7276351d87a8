/*
 * A VolleyError that can carry the NetworkResponse the server returned.
 */
package com.xt2.ads.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public class ServerError
  extends VolleyError
{
  public ServerError(NetworkResponse response)
  {
    super(response);
  }
  
  public ServerError() {}
}
