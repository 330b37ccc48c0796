// Stand-in of Minecraft 1.20.1's Tesselator (the game is not available here): a type only.
package com.mojang.blaze3d.vertex;

public class Tesselator {
}
