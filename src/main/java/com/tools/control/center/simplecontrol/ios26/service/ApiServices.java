/*
 * Retrofit service with one suspending call: a GET of wallpapers.json, resolved against the
 * client's base URL and parsed into an ApiResponse of wallpaper items.
 */
package com.tools.control.center.simplecontrol.ios26.service;

import com.tools.control.center.simplecontrol.ios26.model.ApiResponse;
import com.tools.control.center.simplecontrol.ios26.model.WallpaperResponse;

import java.util.List;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;

public interface ApiServices {


    @GET("wallpapers.json")
    Object getAllWallpaper(Continuation<? super ApiResponse<List<WallpaperResponse>>> continuation);

}
