// Shared by the question pages: renders a question and its options and talks to the
// "android" object that the screens register with addJavascriptInterface.
var picked = '';
var locked = false;

function callAndroid(name, arg) {
    if (window.android && typeof window.android[name] === 'function') {
        if (arg === undefined) {
            window.android[name]();
        } else {
            window.android[name](arg);
        }
    }
}

function byId(id) {
    return document.getElementById(id);
}

function renderQuestion(stem, a, b, c, d) {
    picked = '';
    locked = false;
    byId('stem').innerHTML = stem;
    var html = '';
    var options = {A: a, B: b, C: c, D: d};
    for (var letter in options) {
        if (options[letter]) {
            html += '<div class="option" id="opt' + letter + '" onclick="pick(\'' + letter + '\')">'
                + '<b>' + letter + '.</b> ' + options[letter] + '</div>';
        }
    }
    byId('options').innerHTML = html;
    var note = byId('note');
    if (note) {
        note.style.display = 'none';
    }
}

function pick(letter) {
    if (locked) {
        return;
    }
    if (picked) {
        byId('opt' + picked).className = 'option';
    }
    picked = letter;
    byId('opt' + letter).className = 'option picked';
    if (window.onPick) {
        window.onPick(letter);
    }
}

// Marks the right options (the answer may hold several letters) and the wrong pick.
function markAnswer(answer) {
    locked = true;
    answer = (answer || '').toUpperCase();
    var letters = ['A', 'B', 'C', 'D'];
    for (var i = 0; i < letters.length; i++) {
        var el = byId('opt' + letters[i]);
        if (!el) {
            continue;
        }
        if (answer.indexOf(letters[i]) >= 0) {
            el.className = 'option right';
        } else if (letters[i] === picked) {
            el.className = 'option wrong';
        }
    }
    var note = byId('note');
    if (note && note.innerHTML) {
        note.style.display = 'block';
    }
}
