/*
 * Plain data holder: name, ID code, seniority, two integer job codes and photo strings.
 */
package com.jalnerel.train.ui.activity;

import java.util.List;

class AuthParamsBean {
    public int job_title;
    public int job_type;
    public String seniority;
    public String real_name;
    public String id_code;
    public List<String> cert_photos;
    public AuthParamsPhotosBean id_photos;
}
