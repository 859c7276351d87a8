package com.xt2.ads.vollery;

/**
 * Error for a failure status from the server, keeping that response.
 */
public class ServerError
  extends VolleyError
{
  public ServerError(NetworkResponse response)
  {
    super(response);
  }
  
  public ServerError() {}
}
