package com.quabemex.photo;

public class BookModel {
  public String book_name;
  public String introduction;
  public String out_book_url;
  public String out_book_pic;
  public String leading_role;
  public String book_state_s;
  public String author;
  public String last_update_section_title;
  public String last_update_section_url;
  public String update_time;
  public String book_id;
  public String sort_id;
  public int favo_flag = 0;
}
