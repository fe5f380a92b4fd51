package com.melrorio.garbevio.common.util;

/**
 * None of these methods has a default, so every implementation must define all of them, including
 * ones it ignores. Adding a method here breaks every implementer.
 */
public interface ActionHandler {

    void actionA();
    void actionA0();
    void actionA1();
    void actionA2();

    void actionB();
    void actionB0();
    void actionB1();
    void actionB2();

    void actionC();
    void actionC0();
    /**
     * The only method in the upper-case groups that takes a float. Every other parameter in those
     * groups is a boolean.
     */
    void actionC1(float speed);
    void actionC2();

    void actionD();
    void actionD0();
    void actionD1();
    void actionD2();

    void actionE();
    void actionE0(boolean down);
    void actionE1();
    void actionE2();

    void actionF();
    void actionF0();
    void actionF1();
    void actionF2();

    void actionG();
    void actionG0(boolean down);
    void actionG1();
    void actionG2();

    void actionH(boolean down);
    void actionH0();
    void actionH1();
    void actionH2();

    void actionI();
    void actionI0();
    void actionI1();
    void actionI2(boolean down);

    void actionJ();
    void actionJ0();
    void actionJ1();
    void actionJ2();

    void actionK();
    void actionK0();
    void actionK1();
    void actionK2();

    void actionL(boolean down);
    void actionL0();
    void actionL1();
    void actionL2();

    void actionM(boolean down);
    void actionM0();
    void actionM1();
    void actionM2();

    void actionN();
    void actionN0();
    void actionN1();
    void actionN2();

    void actionO();
    void actionO0();
    void actionO1();
    void actionO2(boolean down);

    void actionP();
    void actionP0();
    void actionP1();
    void actionP2();

    void actionQ();
    void actionQ0(boolean down);
    void actionQ1();
    void actionQ2();

    void actionR();
    void actionR0(boolean down);
    void actionR1();
    void actionR2();

    void actionS();
    void actionS0();
    void actionS1();
    void actionS2();

    void actionT(boolean down);
    void actionT0();
    void actionT1();
    void actionT2();

    void actionU();
    void actionU0();
    void actionU1();
    void actionU2();

    void actionV();
    void actionV0();
    void actionV1();
    void actionV2();

    void actionW();
    void actionW0();
    void actionW1();
    void actionW2();

    void actionX();
    void actionX0(boolean down);
    void actionX1();
    void actionX2(boolean down);

    void actionY(boolean down);
    void actionY0();
    void actionY1(boolean down);
    void actionY2();

    void actionZ();
    void actionZ0();
    void actionZ1();
    void actionZ2();


    /**
     * From here to actionLowP each group has five methods (suffixes none, 0 to 3). From actionLowQ
     * on, groups have four methods again.
     */
    void actionLowA();
    void actionLowA0();
    void actionLowA1();
    void actionLowA2();
    void actionLowA3();

    void actionLowB();
    void actionLowB0();
    void actionLowB1();
    void actionLowB2();
    void actionLowB3();

    void actionLowC();
    void actionLowC0(boolean down);
    void actionLowC1();
    void actionLowC2();
    void actionLowC3();

    void actionLowD();
    void actionLowD0();
    void actionLowD1();
    void actionLowD2();
    void actionLowD3();

    void actionLowE(boolean down);
    void actionLowE0();
    void actionLowE1(boolean down);
    void actionLowE2();
    void actionLowE3();

    void actionLowF();
    void actionLowF0();
    void actionLowF1(boolean down);
    void actionLowF2();
    void actionLowF3();

    void actionLowG();
    void actionLowG0();
    void actionLowG1();
    void actionLowG2();
    void actionLowG3();

    void actionLowH();
    void actionLowH0();
    void actionLowH1();
    void actionLowH2();
    void actionLowH3();

    void actionLowI();
    void actionLowI0();
    void actionLowI1();
    void actionLowI2(boolean down);
    void actionLowI3();

    void actionLowJ();
    void actionLowJ0();
    /**
     * The only float parameter among the lower-case groups.
     */
    void actionLowJ1(float angle);
    void actionLowJ2();
    void actionLowJ3();

    void actionLowK();
    void actionLowK0();
    void actionLowK1();
    void actionLowK2(boolean down);
    void actionLowK3();

    void actionLowL();
    void actionLowL0();
    void actionLowL1();
    void actionLowL2();
    void actionLowL3();

    void actionLowM();
    void actionLowM0();
    void actionLowM1();
    void actionLowM2();
    void actionLowM3();

    void actionLowN();
    void actionLowN0(boolean down);
    void actionLowN1();
    void actionLowN2();
    void actionLowN3();

    void actionLowO();
    void actionLowO0(boolean down);
    void actionLowO1(boolean down);
    void actionLowO2();
    void actionLowO3();

    void actionLowP();
    void actionLowP0();
    void actionLowP1();
    void actionLowP2();
    void actionLowP3();

    void actionLowQ();
    void actionLowQ0();
    void actionLowQ1();
    void actionLowQ2();

    void actionLowR(boolean down);
    void actionLowR0();
    void actionLowR1(boolean down);
    void actionLowR2();

    void actionLowS();
    void actionLowS0();
    void actionLowS1();
    void actionLowS2();

    void actionLowT(boolean down);
    void actionLowT0();
    void actionLowT1();
    void actionLowT2();

    void actionLowU();
    void actionLowU0();
    void actionLowU1();
    void actionLowU2();

    void actionLowV();
    void actionLowV0();
    void actionLowV1();
    void actionLowV2();

    void actionLowW();
    void actionLowW0();
    void actionLowW1();
    void actionLowW2(boolean down);

    void actionLowX();
    void actionLowX0();
    void actionLowX1();
    void actionLowX2();

    void actionLowY();
    void actionLowY0();
    void actionLowY1();
    void actionLowY2();

    void actionLowZ();
    /**
     * The only method that takes a long. This interface does not fix the unit of the delay.
     */
    void actionLowZ0(long delay);
    void actionLowZ1();
    void actionLowZ2();
}
