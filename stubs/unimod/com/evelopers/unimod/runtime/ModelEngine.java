// Stand-in for UniMod's ModelEngine (UniMod is served by no registry): a type only, so that the
// SDK's accessor facades compile; the engine hands in the real one.
package com.evelopers.unimod.runtime;

public class ModelEngine {
}
