package com.valrira.mplearn.bean;

/**
 * Data of getCsrfToken; the value itself comes in the envelope's csrf_token.
 */
public class CsrfTokenBean {
}
