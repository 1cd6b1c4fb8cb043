// Stand-in for QMUI arch (com.qmuiteam.qmui.arch.QMUIActivity): the app's activity base, an
// AppCompatActivity.
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

public class QMUIActivity extends AppCompatActivity {
}
