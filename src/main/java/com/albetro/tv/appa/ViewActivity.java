package com.albetro.tv.appa;

import androidx.appcompat.app.AppCompatActivity;

public class ViewActivity extends AppCompatActivity {
}
