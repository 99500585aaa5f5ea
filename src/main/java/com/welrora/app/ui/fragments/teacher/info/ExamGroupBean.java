package com.welrora.app.ui.fragments.teacher.info;

import java.io.Serializable;

/**
 * The exam group a marking task belongs to, as the marking server sends it. The app keeps it with
 * the task but reads none of its fields.
 */
public class ExamGroupBean implements Serializable {
}
