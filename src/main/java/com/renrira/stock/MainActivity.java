package com.renrira.stock;

public class MainActivity {

}
